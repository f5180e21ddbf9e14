/*
 * Clickable text span that starts LevelGuildActivity from the context of the InfoViewUpdater's
 * view when tapped.
 */
package com.lantano.parts;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantano.LevelGuildActivity;

final class LevelGuildSpan extends ClickableSpan {
	final InfoViewUpdater owner;

	LevelGuildSpan(InfoViewUpdater updater) {
		owner = updater;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.view.context, LevelGuildActivity.class);
		owner.view.context.startActivity(intent);
	}
}
