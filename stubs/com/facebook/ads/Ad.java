// Plain stand-in for the Facebook Audience Network SDK: the type every ad of the stand-in is.
package com.facebook.ads;

public interface Ad {
}
