// Stand-in for the StartApp SDK: ad services are not rebuilt here.
package com.startapp.android.publish;

public abstract class Ad {
}
