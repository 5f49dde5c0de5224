/*
 * Declares no fields or methods, so an instance carries no state beyond what Object provides.
 */
package com.change.it.bean.bean.request;

public class Field {
}
