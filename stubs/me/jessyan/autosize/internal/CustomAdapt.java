// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): the interface a screen implements
// to be sized by its own design size instead of the global one.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
