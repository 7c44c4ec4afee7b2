/*
 * Predicate deciding whether two int indexes match each other.
 */
package com.evnovel.evnovel.callback;

public interface IndexPairMatcher
{
  boolean matches(int first, int second);
}
