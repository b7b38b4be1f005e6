/*
 * Declares an empty class with no fields or methods, only the implicit constructor.
 */
package com.elvolio.supermarket.bean;

public class MyBean {
}
