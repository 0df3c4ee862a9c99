package com.bridavex.pocket.bean;

/**
 * Declares a type with no fields or methods of its own.
 */
public class TopicEntity {
}
