/*
 * Shows the weight evaluation for one diary block and hands a block index back to the screen that
 * started it. Callers launch it through startForResult, which packs the evaluation, a current flag
 * and the previous weight into intent extras. onCreate reads those extras, fills the header with
 * the block label and date span, and adds WeightDetailsFragment, which receives the same three
 * values. The diary menu item and the fragment's calendar callback both end in openDiary, which
 * sets RESULT_OK with the block and finishes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

public class EvaluationWeightActivity extends
		BaseActivity implements WeightDetailsFragment.ShowCalendarListener
{
	private static final String EVALUATION_EXTRA = "EVALUATION_EXTRA";
	private static final String CURRENT_EXTRA = "CURRENT_EXTRA";
	private static final String OLD_WEIGHT_EXTRA = "OLD_WEIGHT_EXTRA";

	@InjectView(R.id.evaluation_date) TextView mBlockDateTv;
	@InjectView(R.id.evaluation_number) TextView mBlockNumberTv;
	@InjectView(R.id.section_title) RelativeLayout mSectionTitle;
	@InjectView(R.id.black_circle) ImageView mBlackCircle;
	@InjectView(R.id.header_title_text) TextView mSectionTitleText;
	private int mBlock;

	/**
	 * The extra keys written here are the ones onCreate reads back, so both sides must change
	 * together; the result arrives at the caller under requestCode.
	 */
	public static void startForResult(Activity context, long oldWeight, Evaluation evaluation,
			boolean current, int requestCode)
	{
		Intent intent = new Intent(context, EvaluationWeightActivity.class);
		intent.putExtra(EVALUATION_EXTRA, evaluation);
		intent.putExtra(CURRENT_EXTRA, current);
		intent.putExtra(OLD_WEIGHT_EXTRA, oldWeight);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_evaluation_weight);
		ButterKnife.inject(this);

		Evaluation evaluation = getIntent().getParcelableExtra(EVALUATION_EXTRA);
		Date startDate = DateUtils.parseSimple(evaluation.getStartDate());
		Date endDate = DateUtils.parseSimple(evaluation.getEndDate());
		mBlock = evaluation.getBlock();
		// If the extra is absent, the weight defaults to 0 and current defaults to false.
		long oldWeight = getIntent().getLongExtra(OLD_WEIGHT_EXTRA, 0);
		boolean current = getIntent().getBooleanExtra(CURRENT_EXTRA, false);

		prepareView(startDate, endDate, mBlock, current);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would put a second copy in the container.
		if (savedInstanceState == null)
		{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.container,
					WeightDetailsFragment.create(evaluation, current, oldWeight),
					WeightDetailsFragment.class.getSimpleName());
			transaction.commit();
		}
	}

	@Override
	protected void inject(ActivityComponent component)
	{
		component.inject(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.evaluation, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the default branch can return false, by deferring to the superclass.
		boolean handled = true;

		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;

			case R.id.action_open_diary:
				openDiary();
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	private void openDiary()
	{
		Intent data = new Intent();
		// The block index set in onCreate is the only data returned, together with RESULT_OK.
		data.putExtra("BLOCK_EXTRA", mBlock);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	private void prepareView(Date startDate, Date endDate, int block, boolean current)
	{
		mSectionTitle.setVisibility(View.VISIBLE);
		String blockText;
		// Block 0 is shown as the training label; other blocks show (block + 1) / 2 with integer
		// division, so blocks 1 and 2 both read 1 and block 3 reads 2.
		if (block == 0)
		{
			blockText = getString(R.string.training);
		}
		else
		{
			blockText = Integer.toString((block + 1) / 2);
			mBlackCircle.setVisibility(View.VISIBLE);
			mBlockNumberTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		mBlockNumberTv.setText(blockText);
		String start = DateUtils.formatToShort(startDate);
		String end = DateUtils.formatToShort(endDate);
		mBlockDateTv.setText(getString(R.string.date_span, start, end));
		mSectionTitleText.setAllCaps(true);
	}

	public void clickMoreInfo(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.weight_development_info_title);
		builder.setIcon(R.drawable.ic_action_about);
		AlertDialog informationDialog =
				builder.setMessage(R.string.information)
						.setNegativeButton(R.string.close_label, null)
						.create();
		informationDialog.show();
	}

	/**
	 * The fragment's calendar request takes the same path as the diary menu item.
	 */
	@Override
	public void onShowCalendar()
	{
		openDiary();
	}
}
