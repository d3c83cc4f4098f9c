/*
 * Keeps a registry of named render variables for expressions. Names starting with "u_" are
 * built-in globals created on first lookup, and the rest must be registered through addVariable
 * before they are looked up. The host pushes surface size, touch, animation and frame time into
 * the global variables' expressions, and u_time is the one variable ticked every frame.
 */
package com.oplus.renderdesign.data.model

import android.view.MotionEvent

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.ConstExpression
import com.oplus.renderdesign.data.expression.VariableExpression
import com.oplus.renderdesign.data.variable.ContinueUpdateVariable
import com.oplus.renderdesign.data.variable.TimeVariable
import com.oplus.renderdesign.data.variable.Variable

/**
 * Globals sit in both systemVariables and allVariables, so hasVariable also sees them once they
 * exist.
 */
class VariableModel{
    private val systemVariables : HashMap<String,Variable> by lazy { HashMap<String, Variable>() }
    private  val allVariables : HashMap<String,Variable> by lazy { HashMap<String, Variable>() }
    private  val continueUpdateVariables : ArrayList<ContinueUpdateVariable> by lazy { ArrayList<ContinueUpdateVariable>() }
    /**
     * Only the first u_time lookup sets this to true, which lets updateDataPerFrame skip its loop
     * when no time variable exists.
     */
    var hasContinueUpdateData = false
    var surfaceWidth : Int = 0
    var surfaceHeight : Int = 0
    /**
     * A "u_" id is created on demand and throws only for an unsupported name; any other id throws
     * unless addVariable registered it.
     */
    fun getVariable(id : String) : Variable{
        return if(id.startsWith("u_")) {
            getGlobalVariable(id)
        } else {
            getNormalVariable(id)
        }
    }
     fun hasVariable(id : String) : Boolean{
        return allVariables.containsKey(id)
     }

    fun updateDataPerFrame(frameTimeNanos : Long){
        if(hasContinueUpdateData){
            continueUpdateVariables.forEach {
                it.updateEveryFrame(frameTimeNanos)
            }
        }
    }

    private fun getGlobalVariable(id : String): Variable {
        return if(systemVariables.containsKey(id)){
            systemVariables[id]!!
        }else {
            val defaultVariable = createGlobalVariable(id)
            systemVariables[id] = defaultVariable
            defaultVariable
        }
    }

    private fun getNormalVariable(id: String): Variable {
        if(allVariables.containsKey(id)){
            return allVariables[id]!!
        }
        throw RenderException("variable $id has not defined")
    }

    /**
     * Each global is registered in both maps so that the update methods and hasVariable can find
     * it later.
     */
    private fun createGlobalVariable(id : String): Variable {
        return when (id) {
            "u_time" -> {
                // Marking continuous data here makes updateDataPerFrame start ticking this
                // variable on each frame.
                hasContinueUpdateData = true
                val timeVariable = TimeVariable()
                timeVariable.name = id
                continueUpdateVariables.add(timeVariable)
                systemVariables[id] = timeVariable
                allVariables[id] = timeVariable
                timeVariable
            }
            "u_width" -> {
                val widthVariable = Variable()
                // The width is fixed at 2 units because x spans -1 to 1, and the other sizes are
                // expressed relative to it.
                val widthExpression = ConstExpression(2f)//(-1,1)
                widthVariable.expression = widthExpression
                widthVariable.name = id
                systemVariables[id] = widthVariable
                allVariables[id] = widthVariable
                widthVariable
            }
            "u_height",
                "u_touchX",
                "u_touchY",
                "u_animatedValue"
                -> {
                // These globals hold settable values that the update methods below overwrite
                // later.
                val heightVariable = Variable()
                val heightExpression = VariableExpression()
                heightVariable.expression = heightExpression
                heightVariable.name = id
                systemVariables[id] = heightVariable
                allVariables[id] = heightVariable
                heightVariable
            }
            else -> {
                throw RenderException("global variable $id not support")
            }
        }
    }

    fun addVariable(variable: Variable) {
        // A duplicate name throws, including a name that is already a created global such as
        // u_time.
        if(allVariables.containsKey(variable.name)){
            throw RenderException("variable ${variable.name} duplicate definition")
        }
        allVariables[variable.name] = variable
    }

    /**
     * The touch mapping divides by these sizes, so this must run before touches arrive. u_height
     * is only set once some expression has requested it.
     */
    fun updateSurfaceSize(width : Int, height : Int){
        surfaceWidth = width
        surfaceHeight = height
        if(hasVariable("u_height")) {
            // The height in width units is height/width × 2: for 1080×2160 it is (2160/1080)×2 =
            // 4.
            val heightVariable = getGlobalVariable("u_height")
            (heightVariable.expression as VariableExpression).setValue(
                (height.toFloat() / width) * 2f)
        }
    }

    // Maps touch coordinates to (-1,1) on x and to an aspect-corrected range on y.
    fun updateTouchEvent(event : MotionEvent?) {
        if (event == null) return
        systemVariables["u_touchX"]?.let {
            it.expression.let { exp->
                val x = (event.x / surfaceWidth) * 2f - 1f
                (exp as VariableExpression).setValue(x)
            }
        }
        systemVariables["u_touchY"]?.let {
            it.expression.let { exp->
                val y = -(event.y / surfaceHeight) * 2f + 1f
                // Scaling by height/width puts y in the same units as x: at the top edge (event.y
                // = 0) on a 1080×2160 surface, y = 1 and realY = 2.
                val realY = y * (surfaceHeight.toFloat() / surfaceWidth)
                (exp as VariableExpression).setValue(realY)
            }
        }
    }

    fun updateAnimatedValue(animatedValue: Float) {
        if(hasVariable("u_animatedValue")){
            (getGlobalVariable("u_animatedValue").expression as VariableExpression).setValue(animatedValue)
        }
    }
    /**
     * Returns the backing map itself rather than a copy, so changes made by callers affect later
     * lookups.
     */
    fun getVariableList() : HashMap<String, Variable>{
        return allVariables
    }
}
