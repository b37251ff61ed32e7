/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

public class BeiSuSelectDialogFra {

}
