/*
 * Declares an empty public class with no members.
 */
package com.velvino.medicalgmae.activity;

public class EmptyPlaceholder {
}
