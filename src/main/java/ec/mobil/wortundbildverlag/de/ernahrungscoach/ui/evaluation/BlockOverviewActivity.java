/*
 * Shows one evaluation block: a header with the block's label and date range, and below it a
 * fragment that depends on whether the evaluation is completed. Callers open it through
 * startForResult, which packs the evaluation and a current-block flag into the intent, and
 * onCreate reads both back. The block number is kept in a field so that the diary menu action can
 * hand it back to the caller as the result.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

public class BlockOverviewActivity extends BaseActivity {

    /**
     * Intent keys shared by startForResult, which writes them, and onCreate, which reads them.
     */
    private static final String EVALUATION_EXTRA = "EVALUATION_EXTRA";
    private static final String IS_CURRENT = "IS_CURRENT";
    /**
     * Set in onCreate and read later by openDiary.
     */
    private int mBlock;

    @InjectView(R.id.evaluation_date)
    TextView mBlockDateTv;
    @InjectView(R.id.evaluation_number)
    TextView mBlockNumberTv;
    @InjectView(R.id.black_circle)
    ImageView mBlackCircle;

    /**
     * The caller gets RESULT_OK with a BLOCK_EXTRA int only when the user picks the diary action.
     */
    public static void startForResult(Activity context, Evaluation evaluation, boolean isCurrent, int requestCode) {
        Intent intent = new Intent(context, BlockOverviewActivity.class);
        intent.putExtra(EVALUATION_EXTRA, evaluation);
        intent.putExtra(IS_CURRENT, isCurrent);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_overview);
        ButterKnife.inject(this);

        // Expects an Evaluation extra, as put there by startForResult.
        Evaluation evaluation = getIntent().getParcelableExtra(EVALUATION_EXTRA);
        Date startDate = DateUtils.parseSimple(evaluation.getStartDate());
        Date endDate = DateUtils.parseSimple(evaluation.getEndDate());
        mBlock = evaluation.getBlock();
        // Defaults to false when the flag is absent.
        boolean currentBlock = getIntent().getBooleanExtra(IS_CURRENT, false);
        boolean completedEvaluation = evaluation.isCompleted();

        prepareView(startDate, endDate, mBlock, currentBlock);

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (completedEvaluation) {
                transaction.add(R.id.container, CompletedBlockFragment.create(evaluation), CompletedBlockFragment.class.getSimpleName());
            } else {
                transaction.add(R.id.container, UncompletedBlockFragment.create(evaluation, currentBlock), UncompletedBlockFragment.class.getSimpleName());
            }
            transaction.commit();
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void prepareView(Date startDate, Date endDate, int block, boolean isCurrent) {
        String blockText;
        // Block 0 gets the training label, and any other block a number shown over the black
        // circle.
        if (block == 0) {
            blockText = getString(R.string.training);
        } else {
            // Integer division pairs blocks: 1 and 2 both show 1, and 3 shows 2.
            blockText = Integer.toString((block + 1) / 2);
            mBlackCircle.setVisibility(View.VISIBLE);
            mBlockNumberTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mBlockNumberTv.setText(blockText);

        String startDateFormatted = DateUtils.formatToShort(startDate);
        String endDateFormatted = DateUtils.formatToShort(endDate);
        mBlockDateTv.setText(getString(R.string.date_span, startDateFormatted, endDateFormatted));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.evaluation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only unknown items are passed to the superclass; home and open-diary count as handled.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.action_open_diary:
                openDiary();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void openDiary() {
        Intent result = new Intent();
        // The caller reads this key to learn which block the user came from.
        result.putExtra("BLOCK_EXTRA", mBlock);
        setResult(RESULT_OK, result);
        finish();
    }
}
