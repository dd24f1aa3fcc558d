/*
 * An empty subclass of h_2 that adds no members of its own.
 */
package collections;

import com.bumptech.glide.manager.h_2;

public class ManagerBase extends h_2 {}
