/*
 * Declares an empty class with no fields or methods.
 */
package com.velvino.medicalgmae.fragment;

public class test {
}
