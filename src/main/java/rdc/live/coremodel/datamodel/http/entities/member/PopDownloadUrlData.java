package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** The download address the app shows in its pop-up. */
public class PopDownloadUrlData implements Serializable {
}
