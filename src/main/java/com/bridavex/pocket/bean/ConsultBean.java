/*
 * Declares a type with no fields or methods of its own.
 */
package com.bridavex.pocket.bean;

public class ConsultBean {
}
