package com.fsn.growup.entity;

import java.io.Serializable;

/**
 * Common superclass of VideoEntity and LiveEntity. It has no fields of its own; it is
 * Serializable so that a VideoEntity passed as an extra serializes without needing anything from
 * it.
 */
public class BaseInfoEntity implements Serializable {
}
