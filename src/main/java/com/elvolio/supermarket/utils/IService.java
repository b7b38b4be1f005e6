package com.elvolio.supermarket.utils;

/** Binder interface of a bound service. */
public interface IService {
}
