/*
 * Empty marker interface with no members.
 */
package com.belrovo.framework.delegate;

public interface IDelegatable {
}
