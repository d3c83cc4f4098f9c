/*
 * Resolves a function name to a FunctionImp and caches it in funcMap. Names supported by the
 * common set share one CommonFunctionImp instance stored under "common". The custom set likewise
 * shares one CustomFunctionImp stored under "custom". Any other name is looked up by its lowercase
 * form, and is otherwise created by reflection from a derived class name and cached under that
 * lowercase key.
 */
package com.oplus.renderdesign.data.expression

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.function.CommonFunctionImp
import com.oplus.renderdesign.data.expression.function.CustomFunctionImp
import com.oplus.renderdesign.data.expression.function.FunctionImp

object FunctionFactory {
    private const val FUNCTION_SUFFIX = "FunctionImp"
    private const val FUNCTION_PACKAGE = ".function"

    private val funcMap = HashMap<String, FunctionImp>()

    private fun findFunctionImp(func: String): String? {
        // Only the first character is upper-cased. In this package, "clamp" becomes
        // "com.oplus.renderdesign.data.expression.function.ClampFunctionImp".
        val function = func[0].uppercaseChar() + func.substring(1, func.length) + FUNCTION_SUFFIX
        val packageName = FunctionFactory::class.java.`package`
        return if (packageName == null) {
            null
        } else {
            packageName.name + FUNCTION_PACKAGE + "." + function
        }
    }

    private fun registerFunction(name: String, funcImp: FunctionImp) {
        funcMap[name] = funcImp
    }

    fun createFunction(func: String): FunctionImp {
        //if func is a common function
        if (CommonFunctionImp.supportCommonFunction(func.lowercase())) {
            val imp = if (funcMap.containsKey("common")) {
                funcMap["common"]!!
            } else {
                val imp = CommonFunctionImp()
                registerFunction("common", imp)
                imp
            }
            return imp
        }
        if (CustomFunctionImp.supportFunction(func.lowercase())) {
            val imp = if (funcMap.containsKey("custom")) {
                funcMap["custom"]!!
            } else {
                val imp = CustomFunctionImp()
                registerFunction("custom", imp)
                imp
            }
            return imp
        }
        //if func name exists
        if (funcMap.containsKey(func.lowercase())) {
            return funcMap[func.lowercase()]!!
        }
        val imp = findFunctionImp(func) ?: throw  RenderException("do not support function: $func")
        //or create from class name compact function name
        try {
            // The class needs a public no-argument constructor and must implement FunctionImp.
            // Only ClassNotFoundException is turned into RenderException; other reflection errors
            // propagate.
            val clazz = Class.forName(imp).getConstructor().newInstance()
            registerFunction(func.lowercase(), clazz as FunctionImp)
            return clazz
        } catch (e: ClassNotFoundException) {
            throw  RenderException("can not find functionImp: $imp")
        }
    }
}
