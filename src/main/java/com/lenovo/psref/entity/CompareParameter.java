/*
 * Declares no fields or methods.
 */
package com.lenovo.psref.entity;

public class CompareParameter {
}
