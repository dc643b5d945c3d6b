package com.xl.ShuiYuYuan.dao;

/**
 * The logged-in user that BaseStore.getUser returns.
 */
public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
