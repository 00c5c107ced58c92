/*
 * Plays and shows one track from a list that arrives as parallel string arrays in the intent.
 * newIntent flattens a track list into those arrays plus the chosen id; onCreate reads them back
 * and finds that id's index. play then shows that index and starts a new MediaPlayer for it.
 * position is the shared cursor that previous, next, favorite and share all read, while prepared
 * gates the play button until the current player is ready.
 */
package com.evletec.alkitabnias;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evletec.alkitabnias.favorite.DatabaseHandler;
import com.evletec.alkitabnias.favorite.Pojo;
import com.evletec.alkitabnias.item.ItemLatest;
import com.evletec.alkitabnias.util.Constant;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Plays one track of the list it was opened with. POSITION is the track's id, found in MP3_CID;
 * the other MP3_* arrays are parallel to MP3_CID, and previous and next move through them.
 */
public class MusicPlayActivity extends AppCompatActivity {

    /**
     * Every array has one entry per track, and index i in each of them describes the same track.
     */
    String[] allArrayImage, allArrayMusicCatName, allArrayMusicCatId, allArrayMusicurl,
            allArrayMusicName, allArrayMusicId, allArrayMusicDuration, allArrayMusicDesc,
            allArrayMusicShare;
    /**
     * Index of the shown track in the arrays.
     */
    int position;
    MediaPlayer mediaPlayer;
    /**
     * True only between the current player's onPrepared and the next releasePlayer.
     */
    boolean prepared;
    DatabaseHandler db;

    ImageView imgThumb;
    TextView txtTitle, txtBook, txtDuration, txtDescription;
    Button btnPlay, btnFavorite;

    /**
     * The player's intent for the track with this id, the arrays built from tracks.
     */
    static Intent newIntent(Context context, List<? extends ItemLatest> tracks, int id) {
        // Arrays are sized to the list, so an empty list gives empty arrays.
        int size = tracks.size();
        String[] image = new String[size], catName = new String[size], catId = new String[size],
                url = new String[size], name = new String[size], cid = new String[size],
                duration = new String[size], description = new String[size], share = new String[size];
        for (int i = 0; i < size; i++) {
            ItemLatest track = tracks.get(i);
            image[i] = track.getImage();
            catName[i] = track.getCategoryName();
            catId[i] = String.valueOf(track.getCategoryId());
            url[i] = track.getMp3Url();
            name[i] = track.getMp3Name();
            // Ids go in as strings; onCreate matches the requested id against this array as text.
            cid[i] = String.valueOf(track.getId());
            duration[i] = track.getDuration();
            description[i] = track.getDescription();
            share[i] = track.getShareUrl();
        }
        // Keys must match onCreate exactly, including the spelling "MP3_DISCRIPTION"; POSITION
        // carries the track id, not an index.
        return new Intent(context, MusicPlayActivity.class).putExtra("POSITION", id)
                .putExtra("MP3_IMAGE", image).putExtra("MP3_CATNAME", catName)
                .putExtra("MP3_CATID", catId).putExtra("MP3_URL", url)
                .putExtra("MP3_NAME", name).putExtra("MP3_CID", cid)
                .putExtra("MP3_DURATION", duration).putExtra("MP3_DISCRIPTION", description)
                .putExtra("MP3_SHARE", share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);

        Intent in = getIntent();
        allArrayImage = in.getStringArrayExtra("MP3_IMAGE");
        allArrayMusicCatName = in.getStringArrayExtra("MP3_CATNAME");
        allArrayMusicCatId = in.getStringArrayExtra("MP3_CATID");
        allArrayMusicurl = in.getStringArrayExtra("MP3_URL");
        allArrayMusicName = in.getStringArrayExtra("MP3_NAME");
        allArrayMusicId = in.getStringArrayExtra("MP3_CID");
        allArrayMusicDuration = in.getStringArrayExtra("MP3_DURATION");
        allArrayMusicDesc = in.getStringArrayExtra("MP3_DISCRIPTION");
        allArrayMusicShare = in.getStringArrayExtra("MP3_SHARE");

        db = new DatabaseHandler(this);
        imgThumb = findViewById(R.id.img_thumb);
        txtTitle = findViewById(R.id.txt_title);
        txtBook = findViewById(R.id.txt_book);
        txtDuration = findViewById(R.id.txt_duration);
        txtDescription = findViewById(R.id.txt_description);
        btnPlay = findViewById(R.id.btn_play);
        btnFavorite = findViewById(R.id.btn_favorite);

        btnPlay.setOnClickListener(v -> togglePlay());
        // Adding the length before the remainder keeps the result non-negative: with three tracks,
        // previous from index 0 gives (0 + 3 - 1) % 3 = 2, the last track.
        findViewById(R.id.btn_previous).setOnClickListener(v ->
                play((position + allArrayMusicId.length - 1) % allArrayMusicId.length));
        // Wraps to the first track: with three tracks, next from index 2 gives (2 + 1) % 3 = 0.
        findViewById(R.id.btn_next).setOnClickListener(v ->
                play((position + 1) % allArrayMusicId.length));
        btnFavorite.setOnClickListener(v -> toggleFavorite());
        findViewById(R.id.btn_share).setOnClickListener(v -> share());

        // Example: a POSITION of 5 becomes "5", and the index where "5" sits in MP3_CID is the
        // track that plays first.
        play(Arrays.asList(allArrayMusicId).indexOf(String.valueOf(in.getIntExtra("POSITION", 0))));
    }

    /**
     * Shows the track at this index and starts playing it once it is prepared.
     */
    private void play(int index) {
        position = index;
        // Published in Constant's shared fields so other screens can tell which track is playing.
        Constant.MUSIC_NAME = allArrayMusicName[index];
        Constant.MUSIC_PLAY_ID = allArrayMusicId[index];

        txtTitle.setText(allArrayMusicName[index]);
        txtBook.setText(allArrayMusicCatName[index]);
        txtDuration.setText(allArrayMusicDuration[index]);
        txtDescription.setText(allArrayMusicDesc[index]);
        Glide.with(this).load("https://images.example/alkitabniasapp//images/thumbs/" + allArrayImage[index])
                .placeholder(R.drawable.ic_launcher).into(imgThumb);
        showFavoriteLabel();

        // The old player is released first so two tracks never play at once, and prepared drops to
        // false so play taps are ignored while the new one loads.
        releasePlayer();
        btnPlay.setText(R.string.play);
        mediaPlayer = new MediaPlayer();
        // Runs when prepareAsync finishes, so playback starts on its own and the button switches
        // to pause.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            btnPlay.setText(R.string.pause);
        });
        try {
            mediaPlayer.setDataSource(allArrayMusicurl[index]);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The track's details stay shown; the player stays unprepared, so the play button does
            // nothing.
            Toast.makeText(this, "Cannot play this track", Toast.LENGTH_LONG).show();
        }
    }

    private void togglePlay() {
        // Taps before the current track is prepared, or after it failed to load, do nothing.
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setText(R.string.play);
        } else {
            mediaPlayer.start();
            btnPlay.setText(R.string.pause);
        }
    }

    private void toggleFavorite() {
        String id = allArrayMusicId[position];
        // An empty getFavRow result is taken as not yet a favorite, so the tap adds the track with
        // all its fields; otherwise it removes it by id alone.
        if (db.getFavRow(id).isEmpty()) {
            db.AddtoFavorite(new Pojo(id, allArrayMusicCatId[position], allArrayMusicCatName[position],
                    allArrayMusicurl[position], allArrayImage[position], allArrayMusicName[position],
                    allArrayMusicDuration[position], allArrayMusicDesc[position],
                    allArrayMusicShare[position]));
        } else {
            db.RemoveFav(new Pojo(id));
        }
        showFavoriteLabel();
    }

    private void showFavoriteLabel() {
        // Read from the database each time, so the label follows what is stored rather than a
        // cached flag.
        btnFavorite.setText(db.getFavRow(allArrayMusicId[position]).isEmpty()
                ? R.string.add_favorite : R.string.remove_favorite);
    }

    private void share() {
        // The shared text is the track name, a line break, then its share URL.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, allArrayMusicName[position])
                .putExtra(Intent.EXTRA_TEXT, allArrayMusicName[position] + "\n" + allArrayMusicShare[position]);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onDestroy() {
        // Releases the player so audio stops when the screen is closed.
        releasePlayer();
        super.onDestroy();
    }
}
