/*
 * Declares a subtype of AdEventListener4 that adds no members.
 */
package unnamed

interface AdEventListener : AdEventListener4
