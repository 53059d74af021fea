package com.fsn.growup.entity;

/**
 * Common superclass of VideoEntity and LiveEntity. It has no fields of its own. It need not be
 * Serializable: a VideoEntity passed as an extra is Serializable itself, and this class has the
 * public no-arg constructor that deserialization then needs.
 */
public class BaseInfoEntity {
}
