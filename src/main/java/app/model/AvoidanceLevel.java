/*
 * Three avoidance levels, declared from serious down to slight.
 */
package app.model;

public enum AvoidanceLevel {
    serious,
    medium,
    slight
}
