/*
 * Lets Gson deserialize into Map<String, String>, a generic type whose arguments Java erases at
 * runtime.
 */
package com.alnonia.module_member.buycp

import com.google.gson.reflect.TypeToken

class MsgTypeToken : TypeToken<Map<String, String>>() {

}
