// Stand-in for the User Messaging Platform's type: the splash only declares a field of it.
package com.google.android.ump;

public interface ConsentInformation {
}
