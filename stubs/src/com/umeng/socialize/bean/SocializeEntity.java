// Stand-in for the Umeng share SDK's share entity (com.umeng.socialize.bean.SocializeEntity),
// which no registry serves. The project only passes it on to SnsPostListener.onComplete and reads
// nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
