/*
 * Plays short sound effects from one SoundPool that is loaded with seven raw resources at
 * construction. soundIds maps each raw resource ID to the pool's sound ID. The three play methods
 * pick a resource ID and pass it to playSound, which stays silent when the isPlaySound setting is
 * 0 or the ringer is not in normal mode. release frees the pool, and no play call may follow it.
 */
package app.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.jalvitro.springpink.R;

import app.prefs.DefaultSettings;

import java.util.HashMap;
import java.util.Random;

public class SoundPlayer {
	private SoundPool soundPool = null;   // SoundPool 객체 소스 포인터
	/**
	 * Keys are raw resource IDs and values are the sound IDs returned by SoundPool.load. playSound
	 * unboxes the value, so passing any resource not loaded here throws a NullPointerException.
	 */
	private HashMap soundIds = new HashMap();
    private Context context;

	public SoundPlayer(Context pcontext) {
        context = pcontext;

		// SoundPool 생성
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 the builder path allows 8 simultaneous streams. The older constructor
			// allows 4 on STREAM_SYSTEM.
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA) // 미디어용
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) // 효과음
					.build();

			// SoundPool 빌드
			soundPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttributes)
					.setMaxStreams(8)
					.build();
		} else {
			soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
		}

		// SoundMap에 음원을 추가
		soundIds.put(R.raw.erase_sound, soundPool.load(context, R.raw.erase_sound, 1));
		soundIds.put(R.raw.pen_sound1, soundPool.load(context, R.raw.pen_sound1, 1));
		soundIds.put(R.raw.pen_sound2, soundPool.load(context, R.raw.pen_sound2, 1));
		soundIds.put(R.raw.pen_sound3, soundPool.load(context, R.raw.pen_sound3, 1));
		soundIds.put(R.raw.pen_sound4, soundPool.load(context, R.raw.pen_sound4, 1));
		soundIds.put(R.raw.pen_sound5, soundPool.load(context, R.raw.pen_sound5, 1));
		soundIds.put(R.raw.recycle, soundPool.load(context, R.raw.recycle, 1));
	}

    public void playEraseSound()
    {
        // nextInt(1) always returns 0, so this always picks erase_sound.
        int soundSeq = new Random().nextInt(1);
        int id = new int[] { R.raw.erase_sound }[soundSeq];

        playSound(id);
    }

	public void playPenSound()
	{
		// nextInt(5) yields 0 to 4, which picks one of the five pen sounds with equal chance.
		int soundSeq = new Random().nextInt(5);
        int id = new int[] { R.raw.pen_sound1, R.raw.pen_sound2, R.raw.pen_sound3, R.raw.pen_sound4, R.raw.pen_sound5 }[soundSeq];

        playSound(id);
	}

	public void playRecycleSound()
	{
		int soundSeq = new Random().nextInt(1);
		int id = new int[] {R.raw.recycle}[soundSeq];

        playSound(id);
	}

    // SoundPool과 연계되어 음원을 재생할 id를 외부에서 입력받음
    public void playSound(int id) {
    	if (DefaultSettings.getInstance().getInt2("isPlaySound") == 0) {
    		return;
		}

		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		// Silent and vibrate modes both skip playback.
		if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
			return;
		}

        int soundId = (Integer)soundIds.get(id);

        // soundPool.play(sound Id, 왼쪽 볼륨(~1.0),오른쪽 볼륨(~1.0),우선순위,반복횟수,재생속도(0.5~2.0))
        soundPool.play(soundId, 0.99F, 0.99F, 0, 0, 1.0f);
    }

	public void release() {
		// 다 쓴 뒤에 SoundPool을 release해줘야 한다.
		if (soundPool != null) {
			soundPool.release();
			// Setting the field to null makes a second release call do nothing.
			soundPool = null;
		}
	}
}
