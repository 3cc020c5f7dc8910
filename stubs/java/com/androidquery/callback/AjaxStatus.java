// Stand-in for android-query's AjaxStatus: the board reads nothing of it.
package com.androidquery.callback;

/**
 * Empty, unlike android-query's, which carries the response code.
 */
public class AjaxStatus {
}
