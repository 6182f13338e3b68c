/*
 * Final class with only a private constructor, so no outside instances exist.
 */
package app.options;

/**
 * No-arg constructor that cannot be called externally.
 */
final class NonInstantiable
{
  private NonInstantiable()
  {
  }
}
