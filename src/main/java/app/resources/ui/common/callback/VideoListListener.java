/*
 * A one-method callback whose list can be turned into VideoInfo objects with
 * AppUtils.toVideoInfos.
 */
package app.resources.ui.common.callback;

import com.quarirex.presentation.net.dto.system.VideoImmixResponse;

import java.util.List;

/**
 * Receives the video records found for an activity.
 */
public interface VideoListListener {

    void showVideos(List<VideoImmixResponse> videos);
}
