/*
 * Runs a daily quiz screen whose data comes from the presenter. The presenter sends statistics and
 * a batch of questions. The fragment shows one question at a time as a list of options, and
 * tapping an option plays a sound and submits that option's text for the current question. After
 * each answer or skip the index moves forward, and once it passes the end of the batch the
 * presenter is asked to load more. Pull-to-refresh reloads data, a button requests a reward ad,
 * and ad results returning by request code are reported back. A SoundPool built in initData and
 * released in onDestroyView supplies the two sounds.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.di.component.DaggerTaskComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskStatistics;
import com.soltefen.task.mvp.presenter.TaskPresenter;
import com.soltefen.task.mvp.ui.adapter.QuestionOptionAdapter;
import com.soltefen.task.mvp.ui.dialog.RedPacketRewardDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import me.jessyan.armscomponent.commonres.ui.XlxVoiceAdActivity;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;

/**
 * ARouter registers the fragment under this path, so other modules can create it by path rather
 * than by class reference.
 */
@Route(path = "/task/TaskFragment")
public class TaskFragment extends BaseFragment<TaskPresenter> implements TaskContract.TaskView, OnRefreshListener {

    /**
     * These view fields are filled by TaskFragment_ViewBinding when the view is bound and set back
     * to null by its unbind, so they are unusable between unbind and the next view.
     */
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_reward_coin)
    TextView tvRewardCoin;
    @BindView(R2.id.tv_question)
    TextView tvQuestion;
    @BindView(R2.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R2.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.btn_redpacket_video)
    Button btnRedpacketVideo;


    private LoadingDialog loadingDialog;

    private QuestionOptionAdapter questionAdapter;

    /**
     * This is the batch last passed to showQuestions and stays null until the first one arrives;
     * questionIndex points into it and may run one past its end before a reload.
     */
    private List<Question> questions;
    private int questionIndex;
    /**
     * It is set only by showQuestion, and the option click handler reads its id, so options must
     * come from a shown question.
     */
    private Question currentQuestion;

    private SoundPool soundPool;
    /**
     * It maps the fragment's own keys, 1 for answer and 2 for reward, to the sample ids returned
     * by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();

    private RedPacketRewardDialog redPacketDialog;

    /**
     * It builds the Dagger component with this fragment as the view and injects it, which is what
     * supplies the mPresenter used by every callback below.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTaskComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout;
        // the layout is chosen by a fixed variant code
        switch ("9") {
            // The switch subject is the constant "9", so this case always applies and
            // fragment_task is the layout inflated.
            case "9": {
                layout = R.layout.fragment_task;
                break;
            }
            case "8": {
                layout = R.layout.fragment_task_cy;
                break;
            }
            default: {
                layout = R.layout.fragment_task;
                break;
            }
        }
        // It passes false for attachToRoot because the fragment's container attaches the returned
        // view itself.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The views are already bound at this point, and the refresh layout, list and sounds are
        // set up before any presenter callback can touch them.
        initRefreshLayout();
        initRecyclerView();
        initSoundPool();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; there is no paging of questions.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        int margin = getResources().getDimensionPixelSize(R.dimen.public_dp_4);
        rvOptions.addItemDecoration(new SpaceItemDecoration(margin, 2));
        ArmsUtils.configRecyclerView(rvOptions, new LinearLayoutManager(mContext));

        // The adapter starts empty; showQuestion supplies each question's options and
        // showStatistics clears them when the daily limit is hit.
        questionAdapter = new QuestionOptionAdapter(R.layout.item_question_option, null);
        rvOptions.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                playAnswerSound();
                // Each item is an option string, and it is sent with the current question's id;
                // the presenter's reply arrives as onAnswerSubmitted.
                String answer = (String) adapter.getItem(position);
                mPresenter.submitAnswer(currentQuestion.getId(), answer);
            }
        });
    }

    private void initSoundPool() {
        // The pool allows up to five simultaneous streams on the system audio stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        // Loading is asynchronous, so a play request made before a sample finishes loading
        // produces no sound.
        soundIds.put(1, soundPool.load(getContext(), R.raw.answer, 1));
        soundIds.put(2, soundPool.load(getContext(), R.raw.reward, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData makes a new pool for each view, so each view's pool is released with it.
        soundPool.release();
    }

    private void playAnswerSound() {
        // It plays at full left and right volume with priority 0, no looping and normal rate.
        soundPool.play(soundIds.get(1), 1f, 1f, 0, 0, 1f);
    }

    private void playRewardSound() {
        soundPool.play(soundIds.get(2), 1f, 1f, 0, 0, 1f);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages are skipped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @OnClick(R2.id.btn_redpacket_video)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_redpacket_video) {
            // The "home" tag matches the one used when request code 275 results are reported in
            // onActivityResult.
            mPresenter.requestRewardAd("home");
        }
    }

    @Override
    public void showRedPacketDialog(int quantity) {
        // A new dialog is created on every call, and the field keeps only the most recent one.
        redPacketDialog = new RedPacketRewardDialog(quantity);
        redPacketDialog.setOnRewardVideoClickListener(new RedPacketRewardDialog.OnRewardVideoClickListener() {
            @Override
            public void onRewardVideoClick(DialogFragment fragment) {
            }
        });
        redPacketDialog.show(getChildFragmentManager(), "RedPacketRewardDialog");
    }

    @Override
    public void showStatistics(TaskStatistics statistics) {
        tvBalance.setText(String.valueOf(statistics.getBalance()));

        // The progress text is built as spans: today's count over the daily limit, guessed and
        // correct counts, accuracy with two decimals and a literal percent sign (66.666 becomes
        // "66.67%"), and the current streak, each number 18dp bold.
        SpanUtils
                .with(tvCurrentProgress)
                .append(String.valueOf(statistics.getTodayAnswerQty())).setFontSize(18, true).setBold().setForegroundColor(ContextCompat.getColor(mContext, R.color.public_text_theme))
                .append("/")
                .append(String.valueOf(statistics.getAnswerQty())).setFontSize(18, true).setBold()
                .appendLine()
                .append("已猜: ").append(String.valueOf(statistics.getGuessedQty())).setFontSize(18, true).setBold()
                .append("，猜对: ").append(String.valueOf(statistics.getGuessRightQty())).setFontSize(18, true).setBold()
                .appendLine()
                .append("正确率: ").append(String.format("%.2f%%", statistics.getGuessAccuracy())).setFontSize(18, true).setBold()
                .append("，连对: ").append(String.valueOf(statistics.getKeepGuessRightQty())).setFontSize(18, true).setBold()
                .create();

        // When today's answers reach the limit, for example 10 of 10, the options are cleared so
        // nothing more can be tapped; questions and questionIndex are left as they were.
        if (statistics.getTodayAnswerQty() >= statistics.getAnswerQty()) {
            tvQuestion.setText("今日答题次数已用完！");
            questionAdapter.setNewData(null);
        }
        // The ad button is disabled once today's views reach the limit; otherwise it is enabled
        // and labelled with the count, for example 2 of 5 shows "2/5".
        if (statistics.getTodayAdvertQty() >= statistics.getAdvertQty()) {
            btnRedpacketVideo.setEnabled(false);
            btnRedpacketVideo.setText("今日观看次数已用完");
            btnRedpacketVideo.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        } else {
            btnRedpacketVideo.setEnabled(true);
            btnRedpacketVideo.setText(String.format("看广告赚金币 %d/%d", statistics.getTodayAdvertQty(), statistics.getAdvertQty()));
            btnRedpacketVideo.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_red));
        }
    }

    @Override
    public void showQuestions(List<Question> questions) {
        // It replaces the batch and restarts at its first question; an empty list shows nothing
        // and leaves the previous question on screen.
        this.questions = questions;
        questionIndex = 0;
        showQuestion(questionIndex);
    }

    @Override
    public void onAnswerSubmitted(int reward) {
        // With a batch of 3 at index 2, the index becomes 3 and a new batch is requested; the
        // reward is shown in either case.
        questionIndex++;
        if (questions != null && questions.size() > questionIndex) {
            showQuestion(questionIndex);
        } else {
            mPresenter.loadQuestions();
        }
        showRewardCoin(reward);
    }

    @Override
    public void showNextQuestion() {
        // It advances like onAnswerSubmitted but shows no reward; past the end of the batch it
        // requests new questions instead of showing one.
        questionIndex++;
        if (questions == null || questions.size() <= questionIndex) {
            mPresenter.loadQuestions();
            return;
        }
        showQuestion(questionIndex);
    }

    @Override
    public void showRewardVideoAd() {
        XlxVoiceAdActivity.start(getActivity(), "XLX_AD_SLOT_ID");
    }

    @Override
    public void showRewardCoin(int reward) {
        playRewardSound();

        tvRewardCoin.setText(String.format("+%d", reward));

        // The label fades in from 0 to 1 over 800 ms, then the single reverse repeat fades it back
        // to 0, so the effect lasts about 1600 ms. It becomes visible at the start and invisible
        // at the end.
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(800);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setRepeatCount(1);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvRewardCoin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvRewardCoin.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvRewardCoin.startAnimation(alphaAnim);
    }


    private void showQuestion(int questionIndex) {
        // An out-of-range index does nothing, which leaves the previous question and options
        // displayed.
        if (questions == null || questions.size() <= questionIndex) {
            return;
        }
        Question question = questions.get(questionIndex);
        currentQuestion = question;
        tvQuestion.setText(question.getTitle());
        questionAdapter.setNewData(question.getOptions());
    }

    @Override
    public void finishRefreshing() {
        // The null check covers calls that arrive after unbind has cleared the view field.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadData();
    }

    private void setLoadingVisible(boolean visible) {
        // The dialog is created on first use and reused for every later show or hide.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void onNoOp() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled ad, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 274) {
            // The click flag is turned into 1 or 0, and this request is reported under "answer"
            // with a zero reward.
            int clickAd = data.getBooleanExtra("AdClicked", false) ? 1 : 0;
            mPresenter.reportAdReward("answer", clickAd, 0f);
        } else if (requestCode == 275) {
            int clickAd = data.getBooleanExtra("AdClicked", false) ? 1 : 0;
            //xlx广告部分参数，暂不使用
            boolean isXlx = data.getBooleanExtra("isXlx", false);
            // Only the reward amount from these extras is passed on, reported under "home"
            // together with the click flag.
            float reward = data.getFloatExtra("reward", 0f);
            int maxReadNum = data.getIntExtra("maxReadNum", 0);
            int remainCount = data.getIntExtra("mSurplusReadNum", 0);

            mPresenter.reportAdReward("home", clickAd, reward);
        }
    }
}
