/*
 * Keeps render elements both indexed by id in a hash map and linked in a doubly linked list sorted
 * by ascending translateZ, so iteration yields back-to-front order. put and remove change both
 * structures together. push only queues an element, and refresh later moves each queued element
 * whose id is already indexed to its new sorted place. Every mutating method locks on the queue,
 * and the list also locks on its head sentinel; iteration walks the live list without taking
 * either lock.
 */
package com.oplus.renderdesign.data.model

import com.oplus.renderdesign.element.BaseElement
import java.util.LinkedList

/**
 * 渲染元素的缓存。使用HashMap进行索引，使用List进行缓存
 * List按照需要渲染的元素的z坐标(translateZ)从小到大的进行排序
 * 如果在多线程环境中使用缓存，需要手动调用刷新接口 refresh() 或者进行迭代时调用 refresh()
 * 否则在迭代或者其他需要刷新的场合，直接使用元素会出现数据不一致可能出现各种问题。
*/
class ElementCache : Iterable<BaseElement> {

    /**
     * Maps each id to its list node, so removing by id is a lookup plus a constant-time unlink.
     */
    private val index: MutableMap<String, Node> = HashMap()
    private val order: NodeList = NodeList()
    /**
     * Holds elements waiting for refresh and also serves as the lock object for every mutating
     * method.
     */
    private val queue: LinkedList<BaseElement> = LinkedList()

    private var pending: Boolean = false

    fun clear() {
        synchronized(queue) {
            index.clear()
            order.clear()
        }
    }

    fun put(id: String, element: BaseElement) {
        synchronized(queue) {
            val node = Node(id, element)
            // A repeated id first unlinks its old node, so the list never holds two nodes for one
            // id.
            if (index.containsKey(id)) {
                order.unlink(index[id]!!)
            }
            index[id] = node
            order.insertSorted(node)
        }
    }

    override fun iterator(): Iterator<BaseElement> {
        return ElementIterator()
    }

    fun push(element: BaseElement) {
        synchronized(queue) {
            // push adds at the front, so refresh handles the most recently pushed element first.
            queue.push(element)
            pending = true
        }
    }

    fun remove(id: String): BaseElement? {
        synchronized(queue) {
            if (index.containsKey(id)) {
                val node: Node = index[id] ?: return null
                val element = node.element
                order.unlink(node)
                index.remove(id)
                if (queue.contains(element)) {
                    queue.remove(element)
                }
                return element
            }
            return null
        }
    }

    fun refresh() {
        synchronized(queue) {
            while (!queue.isEmpty()) {
                val element = queue.peek()
                // Only ids that are still indexed are re-sorted; elements that were removed or
                // never put are popped and discarded, so push cannot add new ids.
                if (index.containsKey(element.elementId)) {
                    val old = index[element.elementId]!!
                    order.unlink(old)
                    // A fresh node is needed because unlink clears the old node's fields.
                    val node = Node(element.elementId, element)
                    index[element.elementId] = node
                    order.insertSorted(node)
                    queue.pop()
                } else {
                    queue.pop()
                }
            }
            pending = false
        }
    }

    class Node(var key: String?, var element: BaseElement?) {
        var prev: Node? = null
        var next: Node? = null
    }

    class NodeList {
        /**
         * Sentinels with null key and element; real nodes sit between them, so insert and unlink
         * need no special case for an empty list.
         */
        val head = Node(null, null)
        val tail = Node(null, null)
        var size = 0

        init {
            head.next = tail
            tail.prev = head
        }

        fun insertSorted(n: Node) {
            synchronized(head) {
                var now = head
                // Walks past every node with translateZ <= the new one's, so equal values keep
                // insertion order: inserting z=2 into 1,2,2,5 lands after both 2s and before 5.
                while (now.next != tail
                    && now.next!!.element!!.getTranslateZ() <= n.element!!.getTranslateZ()) {
                    now = now.next!!
                }
                n.next = now.next
                n.next!!.prev = n
                now.next = n
                n.prev = now
                size++
            }
        }

        fun clear() {
            synchronized(head) {
                val p = head.next
                if (p === tail) {
                    return@synchronized
                }
                head.next = tail
                tail.prev = head
                var q = p
                while (q !== tail) {
                    val n = q!!.next
                    q.key = null
                    q.element = null
                    q.next = null
                    q.prev = null
                    q = n
                }
                size = 0
            }
        }

        fun unlink(n: Node): Unit {
            synchronized(head) {
                if (n.prev != null) n.prev!!.next = n.next
                if (n.next != null) n.next!!.prev = n.prev
                n.key = null
                n.element = null
                n.next = null
                n.prev = null
                size--
            }
        }
    }

    // hasNext() moves to the following node; next() returns the element of the current node.
    inner class ElementIterator : Iterator<BaseElement> {
        /**
         * Starts on the head sentinel; the first hasNext call moves to the first real node.
         */
        private var current: Node? = order.head

        override fun hasNext(): Boolean {
            current = current?.next
            return !(current === null || current === order.head || current === order.tail)
        }

        override fun next(): BaseElement {
            return current!!.element!!
        }
    }

}
