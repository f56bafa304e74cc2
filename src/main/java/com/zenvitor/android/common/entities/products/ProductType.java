/*
 * An empty class with no fields or methods, usable only as a type name.
 */
package com.zenvitor.android.common.entities.products;

public class ProductType {
}
