package com.chad.library;

/**
 * The mapper the data binding compiler generates in the app for this library, which has no
 * binding layouts of its own: the same empty mapper as the base adapters library's.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
