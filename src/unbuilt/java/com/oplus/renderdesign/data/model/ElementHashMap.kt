/*
 * Keeps scene elements by id and also in one doubly linked list sorted by ascending offsetZ, so
 * iteration yields back-to-front draw order. The map finds a node by id, and the list keeps the
 * order. An element whose offsetZ changes is queued through addSortElement and moved to its new
 * place only when sortElement runs. Changes to the map, the list and the queue all lock
 * resortQueue.
 */
package com.oplus.renderdesign.data.model

import com.oplus.renderdesign.element.BaseElement
import java.util.LinkedList

/**
 * 元素图层管理
 */
class ElementHashMap : Iterable<BaseElement> {

    private val map = HashMap<String, Node>()
    private val list = DoubleLinkList()
    private var resortFlag = false
    private val resortQueue = LinkedList<BaseElement>()

    fun add(id: String, e: BaseElement) {
        synchronized(resortQueue) {
            val node = Node(id, e)
            // Re-adding an id unlinks the old node first, so each id appears in the list only
            // once.
            if (map.containsKey(id)) {
                list.removeNode(map[id]!!)
            }
            map[id] = node
            list.addNode(node)
        }
    }

    fun remove(id: String): BaseElement? {
        synchronized(resortQueue) {
            if (!map.containsKey(id)) {
                return null
            }
            val node = map[id]
            node?.let {
                // The value is read before removeNode, because removeNode sets the node's fields
                // to null.
                val value = node.value
                list.removeNode(node)
                map.remove(id)
                if (value != null && resortQueue.contains(value)) {
                    resortQueue.remove(value)
                }
                return value
            }
            return null
        }
    }

    fun get(id: String): BaseElement? {
        return map[id]?.value
    }

    fun addSortElement(e: BaseElement) {
        synchronized(resortQueue) {
            // push and pop work on the front of the LinkedList, so queued elements are re-placed
            // last-in first-out.
            resortQueue.push(e)
            resortFlag = true
        }
    }

    fun sortElement() {
        synchronized(resortQueue) {
            while (!resortQueue.isEmpty()) {
                val element = resortQueue.peek()!!
                // Elements removed after being queued, or left over from clear(), are dropped
                // here.
                if (!map.containsKey(element.id)) {
                    resortQueue.pop()
                    continue
                }
                val node = map[element.id]!!
                list.removeNode(node)
                // A fresh Node is needed because removeNode cleared the old one, and addNode then
                // places it by the element's current offsetZ.
                map[element.id] = Node(element.id, element)
                list.addNode(map[element.id]!!)
                resortQueue.pop()
            }
            resortFlag = false
        }
    }

    fun clear() {
        synchronized(resortQueue) {
            map.clear()
            list.clear()
        }
    }


    /**
     * 关于双链表的具体定义
     * */
    internal class Node(var key: String?, var value: BaseElement?) {
        var previous: Node? = null
        var next: Node? = null
    }

    internal class DoubleLinkList {

        /**
         * Sentinels with null key and value, so insertion and removal never deal with an empty
         * list or an end node.
         */
        val head = Node(null, null)
        val tail = Node(null, null)
        var size = 0

        init {
            head.next = tail
            tail.previous = head
        }

        fun addNode(n: Node) {
            synchronized(head) {
                var cur = head
                // The scan stops at the first node with a larger offsetZ, so ties keep insertion
                // order: with offsets 1, 3, 3, a new 3 goes after the second 3.
                while (cur.next != tail && cur.next!!.value!!.offsetZ <= n.value!!.offsetZ) {
                    cur = cur.next!!
                }
                n.next = cur.next
                cur.next!!.previous = n
                cur.next = n
                n.previous = cur
                size++
            }
        }

        fun removeNode(n: Node) {
            synchronized(head) {
                n.previous?.let {
                    n.previous!!.next = n.next
                }
                n.next?.let {
                    n.next!!.previous = n.previous
                }
                n.key = null
                n.value = null
                n.next = null
                n.previous = null
                size--
            }
        }

        fun isEmpty(): Boolean {
            return size == 0
        }

        fun clear() {
            synchronized(head) {
                var cur = head.next
                if (cur == tail) return
                head.next = tail
                tail.previous = head
                // Unlink every node that was between head and tail
                while (cur != tail) {
                    val tmp = cur!!.next
                    cur.key = null
                    cur.value = null
                    cur.next = null
                    cur.previous = null
                    cur = tmp
                }
                size = 0
            }
        }
    }

    override fun iterator(): Iterator<BaseElement> {
        return It() as Iterator<BaseElement>
    }

    inner class It : Iterator<BaseElement?> {

        private var h: Node? = null

        init {
            h = list.head
        }

        override fun hasNext(): Boolean {
            // hasNext moves the cursor and next only reads it, so hasNext must be called once
            // before each next.
            h = h?.next
            return h != null && h!! != list.head && h!! != list.tail
        }

        override fun next(): BaseElement? {
            return h!!.value
        }
    }
}
