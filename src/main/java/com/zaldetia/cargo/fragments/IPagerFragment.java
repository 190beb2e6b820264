/*
 * Empty marker interface that declares no methods.
 */
package com.zaldetia.cargo.fragments;

public interface IPagerFragment {

}
