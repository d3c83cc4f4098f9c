/*
 * Parses infix arithmetic text into an Expression tree with two stacks. A Tokenizer splits the
 * text into numbers, operators, function names, variable references and whole bracket groups, and
 * parseExpression applies operator precedence by reducing the operator stack into the operand
 * stack. Bracket groups are parsed by recursive calls; a group after a function name is split into
 * arguments by parseFuncExpression, which gets the implementation from FunctionFactory. Subtrees
 * whose inputs are all constants are folded into ConstExpression while building, and only parts
 * that depend on a VariableExpression become live nodes.
 */
package com.oplus.renderdesign.data.expression

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.model.EmptyModel
import java.util.Stack

object ExpressionFactory {
    private const val TAG = "ExpressionFactory"
    private val sOperatorsPriority = arrayOf("+-", "*/%")

    /**
     * Positive when op1 binds tighter than op2. Zero or negative means the stacked op2 must be
     * reduced first, which makes operators of equal priority left-associative.
     */
    private fun cmpOpePri(op1: String, op2: String): Int {
        return getPriority(op1) - getPriority(op2)
    }

    private fun createBinaryOrConstExpression(
        variable1: Expression,
        variable2: Expression,
        ope: String
    ): Expression {
        // Folds when neither side is a VariableExpression, so 2 and 3 with "*" become
        // ConstExpression(6). The casts require every non-variable operand to be a
        // ConstExpression.
        return if (variable1 is VariableExpression || variable2 is VariableExpression) {
            BinaryExpression(variable1, variable2, ope)
        } else {
            val expression1 = variable1 as ConstExpression
            val expression2 = variable2 as ConstExpression
            ConstExpression(BinaryExpression.calculate(expression1.value, expression2.value, ope))
        }
    }

    /**
     * Returns -1 for any text not in the table, such as a function name. A pending FUNC token on
     * the operator stack therefore ranks below every real operator and stops the reduction loop.
     */
    private fun getPriority(op: String): Int {
        for (i in sOperatorsPriority.indices) {
            val ops = sOperatorsPriority[i]
            if (ops.indexOf(op) >= 0) {
                return i
            }
        }
        return -1
    }

    private enum class TokenType {
        NUM,
        FUNC,
        OPE,
        VAR,
        BRACKET
    }

    private class Token(val token: String, val type: TokenType) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Token) {
                return false
            }
            if (token != other.token) {
                return false
            }
            if (type != other.type) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = token.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Token(mToken=$token, mTokenType=$type)"
        }
    }

    /**
     * Scans source from left to right. position marks where the next call resumes, and each call
     * returns one token, or null at the end of the text.
     */
    private class Tokenizer(private val source: String) {
        private var position = 0

        fun nextToken(): Token? {
            // Depth of nested brackets within this call. While it is above zero, every character
            // other than a bracket is skipped, so a whole group becomes one BRACKET token.
            var singleBracketLevel = 0
            var singleBracketStartIndex = -1
            var index: Int = position
            val length = source.length
            while (index < length) {
                //0～9,.,变量,+-*/,（）
                //单括弧不做处理，待完整括弧后生成Token
                //括弧表达式可能有如下：
                //1，数值表达式
                //2，非数值表达式，上下文有关，需要获取完整的表达式文本，再由递归函数解析
                val start = index
                val char = source[index++]
                if (singleBracketLevel == 0) {
                    // For "#speed_1" the token text is "speed_1", without the hash; a lone "#"
                    // throws.
                    if (char == '#') {
                        //变量（#VAR1）
                        val end = index
                        while (index < source.length && isIdentifierChar(source[index])) {
                            index++
                        }
                        if (index == end) throw  RenderException("un support variable format $source")
                        position = index

                        return Token(source.subSequence(end, index).toString(), TokenType.VAR)
                    }
                    // Digits and dots are taken greedily, so "1.2.3" becomes one NUM token, and
                    // toFloat later rejects it with NumberFormatException.
                    if (isNumberChar(char)) {
                        //数值
                        while (index < source.length && isNumberChar(source[index])) {
                            index++
                        }

                        position = index
                        return Token(
                            source.substring(
                                startIndex = start,
                                endIndex = position
                            ),
                            TokenType.NUM
                        )
                    }

                    // PI is checked before the letter rule, so it becomes a NUM token rather than
                    // a function name.
                    if (char == 'P' && source[index] == 'I') {
                        index++
                        position = index
                        return Token(source.substring(index - 2, position), TokenType.NUM)
                    }

                    //此处定义func为标识符，不包含数字
                    if (isLetterChar(char)) {
                        //字母，方法名
                        while (index < source.length && isLetterChar(source[index])) {
                            index++
                        }
                        position = index
                        return Token(
                            source.substring(start, position),
                            TokenType.FUNC
                        )
                    }

                    // A single-character operator. Characters that match no rule at depth zero,
                    // such as spaces, fall through and are skipped.
                    if (BinaryExpression.isSupportOpeType(char.toString())) {
                        position = index
                        return Token(char.toString(), TokenType.OPE)
                    }
                }

                if (char == '(') {
                    if (singleBracketLevel == 0) {
                        // Records the index just past the opening bracket. For "max(1,(2))", the
                        // BRACKET token text is "1,(2)", without the outer brackets.
                        singleBracketStartIndex = index
                    }
                    singleBracketLevel++
                } else if (char == ')') {
                    singleBracketLevel--
                    if (singleBracketLevel == 0) {
                        position = index
                        return Token(
                            source.substring(singleBracketStartIndex, index - 1), TokenType.BRACKET
                        )
                    }
                }
            }
            // Reached when the text ends inside a group, such as "(1+2".
            if (singleBracketLevel != 0) throw RenderException("miss match bracket")
            return null

        }

        //变量名字符：字母、下划线、数字
        private fun isIdentifierChar(c: Char): Boolean {
            return isLetterChar(c) || c == '_' || isNumberChar(c)
        }

        private fun isNumberChar(c: Char): Boolean {
            return c in '0'..'9' || c == '.'
        }

        private fun isLetterChar(c: Char): Boolean {
            return (c in 'a'..'z') || (c in 'A'..'Z')
        }

    }

    /**
     * 获取方法的完整表达式
     */
    private fun parseFuncExpression(
        args: String,
        funcName: String,
        variableList: EmptyModel
    ): Expression {
        // Splits args on commas that are not inside nested brackets and parses each piece
        // recursively. For example, "1,min(2,3)" gives the pieces "1" and "min(2,3)".
        val funcImp = FunctionFactory.createFunction(funcName)
        val listExp = ArrayList<Expression>()
        var hasVariable = false
        val length = args.length
        var index = 0
        var lastSplitIndex = 0
        var singleBracketLevel = 0
        while (index < length) {
            val char = args[index++]
            if (char == ',') {
                if (singleBracketLevel == 0) {
                    val paramExp = parseExpression(
                        args.substring(lastSplitIndex, index - 1),
                        variableList
                    )
                    if (paramExp is VariableExpression) {
                        hasVariable = true
                    }
                    listExp.add(paramExp)
                    lastSplitIndex = index
                }
            } else if (char == '(') {
                singleBracketLevel++
            } else if (char == ')') {
                singleBracketLevel--
            }

        }


        // Adds the last piece. An empty args string or a trailing comma adds nothing, so "f()" is
        // evaluated with no arguments.
        if (lastSplitIndex < args.length) {
            val paramExp = parseExpression(args.substring(lastSplitIndex), variableList)
            if (paramExp is VariableExpression) {
                hasVariable = true
            }
            listExp.add(paramExp)
        }
        // FunctionExpression and BinaryExpression both extend VariableExpression, so any argument
        // that depends on a variable keeps the call live. Otherwise the call is evaluated once and
        // folded to a constant.
        if (!hasVariable) {
            val result = funcImp.evaluate(listExp.toTypedArray(), funcName)
            return ConstExpression(result)
        } else {
            val functionExpression = FunctionExpression(listExp.toTypedArray(), funcName, funcImp)
            // Evaluates at once, so the returned node already holds a current value.
            functionExpression.invokeFunction()
            return functionExpression
        }
    }

    fun parseExpression(exp: String, variableList: EmptyModel): Expression {
        // Empty text yields a base Expression that reads 0. Whitespace-only text is not caught
        // here: it yields no tokens and fails the final count check.
        if (exp.isEmpty()) {
            return Expression()
        }
        val tokenizer = Tokenizer(exp.trim())
        var token: Token?
        var lastToken: Token? = null
        val tokenStack = Stack<Token>()
        val expStack = Stack<Expression>()
        // Set by a unary minus and consumed by the next number or bracket group, which is then
        // negated.
        var neg = false
        do {
            token = tokenizer.nextToken()
            if (token != null) {
                when (token.type) {
                    TokenType.NUM -> {
                        val constExpression = if (token.token == "PI") {
                            ConstExpression(3.1415927f)
                        } else {
                            if (neg) {
                                val exp = ConstExpression(0 - token.token.toFloat())
                                neg = false
                                exp
                            } else {
                                ConstExpression(token.token.toFloat())
                            }
                        }
                        expStack.push(constExpression)
                    }
                    TokenType.VAR -> {
                        val buffName = token.token
                        throw NullPointerException()

                    }
                    TokenType.OPE -> {
                        // A minus at the start or right after another operator is unary, as in
                        // "-2*3" or "3*-2". It pushes nothing onto the operator stack.
                        if (token.token == "-" && (lastToken == null||lastToken.type == TokenType.OPE)) {
                            neg = true
                        } else {
                            // Before pushing, reduces every stacked operator of equal or higher
                            // priority. For "2-3+1", the "+" first reduces 2-3 to -1; for "2+3*4",
                            // the "*" is pushed on top of "+".
                            while (tokenStack.size > 0) {
                                val topToken = tokenStack.peek()
                                val cmpRes = cmpOpePri(token.token, topToken.token)
                                if (cmpRes <= 0) {
                                    // Too few operands for a reduction, as in "*+2", means an
                                    // operator is out of place.
                                    if (expStack.size < 2) {
                                        throw RenderException("fail to build: invalid operation position: $exp")
                                    }
                                    val exp2 = expStack.pop()
                                    val exp1 = expStack.pop()
                                    val opeExp = createBinaryOrConstExpression(
                                        exp1,
                                        exp2,
                                        tokenStack.pop().token
                                    )
                                    expStack.push(opeExp)
                                } else {
                                    break
                                }
                            }
                            tokenStack.push(token)
                            neg = false
                        }
                    }
                    TokenType.FUNC -> {
                        tokenStack.push(token)
                    }

                    TokenType.BRACKET -> {
                        // A group right after a function name holds that function's arguments. Any
                        // other group is a parenthesised sub-expression and is parsed recursively.
                        val exp = if (tokenStack.isNotEmpty()
                            &&  tokenStack.peek().type == TokenType.FUNC) {
                            // get the real exp from source according to token range
                            parseFuncExpression(token.token, tokenStack.pop().token, variableList)
                        } else {
                            parseExpression(token.token, variableList)
                        } ?: throw RenderException(
                            "parse bracket ${token.token} failed!!!"
                        )
                        if (neg) {
                            // A unary minus before a group is built as 0 minus the group, so
                            // "-(2+3)" folds to -5.
                            expStack.push(createBinaryOrConstExpression(ConstExpression(0f), exp, "-"))
                            neg = false
                        } else {
                            expStack.push(exp)
                        }
                    }


                }
                lastToken = token

            }

        } while (token != null)
        // There must be exactly one more operand than pending operators; "2+" and "2 3" fail here.
        if (expStack.size != tokenStack.size + 1) {
            throw RenderException("failed to build: invalid expression:$exp")
        }
        // Reduces the remaining operators from the top down. For "2+3*4", this folds 3*4 to 12 and
        // then 2+12 to 14.
        while (tokenStack.size > 0) {
            val exp2 = expStack.pop()
            val exp1 = expStack.pop()
            val opeExp = createBinaryOrConstExpression(exp1, exp2, tokenStack.pop().token)
            expStack.push(opeExp)
        }

        return expStack.pop()
    }

}
