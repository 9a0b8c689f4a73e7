// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a vendor SDK that is not on Maven Central):
// a share target, known by its name, and the parameters of one share.
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();

	public static class ShareParams {
	}
}
