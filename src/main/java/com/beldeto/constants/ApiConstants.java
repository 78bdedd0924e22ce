package com.beldeto.constants;

/**
 * Values passed in the "className" extra to tell a screen where the user came from.
 */
public class ApiConstants {
    // LoginResponseHandler compares the literal "cart".
    public static final String CART_KEY = "cart";
    /**
     * RegisterLoginResponseHandler closes the order screens and goes home for this value.
     */
    public static final String PRODUCT_KEY = "product";
}
