package norrira.video;

/** Playback events of VideoMiniPlayer. */
public interface IPlayerEventHandler {
	void playerNetworkError();

	void playerPlaying();

	void playerStopped();
}
