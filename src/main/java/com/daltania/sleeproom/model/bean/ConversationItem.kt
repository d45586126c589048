package com.daltania.sleeproom.model.bean

/**
 * 功能：AI助手对话例子总类
 */
data class ConversationItem(var text:String,var source:Int){
}
