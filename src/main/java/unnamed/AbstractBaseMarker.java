/*
 * Empty abstract class visible only inside package unnamed, with no members.
 */
package unnamed;

abstract class AbstractBaseMarker {}
