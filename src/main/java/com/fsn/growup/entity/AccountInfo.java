/*
 * Empty entity class with no fields or methods, so instances carry no state.
 */
package com.fsn.growup.entity;

public class AccountInfo {
}
