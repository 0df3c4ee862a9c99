/*
 * Declares an empty class: no fields, methods or constructor beyond the default.
 */
package com.bridavex.pocket.bean;

public class UserDetailEntity {
}
