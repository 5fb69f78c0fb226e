// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

/**
 * Expression provider for the chat input; registered by class in IMGlobalSetting.
 */
public class EditViewQQExpressionProvider {
}
