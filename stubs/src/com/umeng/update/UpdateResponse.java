// Stand-in for the Umeng update SDK's check result (com.umeng.update.UpdateResponse), which no
// registry serves. The stand-in never finds an update, so no response carries any data.
package com.umeng.update;

public class UpdateResponse {
}
