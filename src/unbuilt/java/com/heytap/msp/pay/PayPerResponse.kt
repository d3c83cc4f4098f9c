/*
 * Holds one pre-check outcome: a pass flag, the wrapped Response and the intent URI.
 */
package com.heytap.msp.pay

import com.heytap.msp.bean.Response
import java.io.Serializable

class PayPerResponse : Serializable {
    var result = false
    lateinit var response: Response
    var params = ""
}
