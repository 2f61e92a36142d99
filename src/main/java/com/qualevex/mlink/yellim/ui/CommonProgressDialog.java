package com.qualevex.mlink.yellim.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 공통 진행상황 창 (비모달). 어느 스레드에서 불러도 되며, 창이 없거나 Display 가 없으면
 * (서비스 단독 실행) 메시지를 출력만 한다.
 */
public class CommonProgressDialog {

	public interface OperationCanceledListener { void onOperationCanceled(); }

	private static CommonProgressDialog instance = new CommonProgressDialog();

	public static CommonProgressDialog get() {
		instance.display();
		return instance;
	}

	private volatile Display display;
	private volatile boolean running;
	private volatile OperationCanceledListener listener;
	private Shell shell;
	private Text txt_log;
	private ProgressBar progressBar;

	public void setOperationCanceledListener(OperationCanceledListener listener) {
		this.listener = listener;
	}

	public void start(String title, int width, int height, boolean cancelable) {
		running = true;
		ui(() -> open(title, width, height, cancelable));
	}

	/** 메시지 한 줄 추가. UI 스레드에서 부르면 즉시 그리고 대기중인 이벤트(취소 버튼)를 처리한다. */
	public void setValue(String text, int value) {
		System.out.println(text);
		if (current() != null && isOpen()) {
			append(text, value);
			while (isOpen() && display.readAndDispatch()) { }
		}
		else {
			ui(() -> append(text, value));
		}
	}

	/** 백그라운드 스레드용 메시지 추가 (asyncExec) */
	public void setValueBack(String text, int value) {
		System.out.println(text);
		ui(() -> append(text, value));
	}

	public void setmaximumBack(int maximum) {
		ui(() -> { if (isOpen()) progressBar.setMaximum(Math.max(1, maximum)); });
	}

	public void end() {
		running = false;
		ui(() -> {
			if (isOpen())
				shell.dispose();
			shell = null;
		});
	}

	/** 현재 스레드의 Display 를 기억해 두고, 알려진 UI Display 를 돌려준다 (없으면 null). */
	private Display display() {
		Display current = current();
		if (current != null)
			display = current;
		return display;
	}

	/** 이 스레드의 Display. SWT 네이티브 라이브러리를 쓸 수 없는 환경이면 null. */
	private static Display current() {
		try {
			return Display.getCurrent();
		} catch (LinkageError e) {
			return null;
		}
	}

	/** UI 스레드면 바로, 아니면 asyncExec 로 실행. Display 가 없으면 아무것도 하지 않는다. */
	private void ui(Runnable runnable) {
		Display d = display();
		if (d == null || d.isDisposed())
			return;
		if (current() == d)
			runnable.run();
		else
			d.asyncExec(runnable);
	}

	/** 진행창의 Shell (열려 있지 않으면 null 이거나 dispose 된 Shell). UI 스레드에서 부른다. */
	public Shell getShell() {
		return shell;
	}

	private boolean isOpen() {
		return shell != null && !shell.isDisposed();
	}

	private void open(String title, int width, int height, boolean cancelable) {
		if (isOpen())
			shell.dispose();
		Shell parent = display.getActiveShell();
		shell = parent == null ? new Shell(display, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MODELESS)
				: new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MODELESS);
		shell.setText(title);
		shell.setLayout(new GridLayout(1, false));
		// 호출부는 100x100 처럼 작은 값을 넘기므로 로그가 보이는 최소 크기를 보장한다.
		shell.setSize(Math.max(width, 500), Math.max(height, 320));

		txt_log = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.WRAP);
		txt_log.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		progressBar = new ProgressBar(shell, SWT.HORIZONTAL);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		progressBar.setMaximum(100);

		Button btn_cancel = new Button(shell, SWT.PUSH);
		btn_cancel.setText("취소");
		btn_cancel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		btn_cancel.setEnabled(cancelable);
		btn_cancel.addListener(SWT.Selection, e -> {
			OperationCanceledListener l = listener;
			if (running && l != null) {
				append("취소 요청되었습니다. 진행중인 작업을 마치고 종료합니다.", progressBar.getSelection());
				btn_cancel.setEnabled(false);
				l.onOperationCanceled();
			}
		});
		shell.open();
	}

	private void append(String text, int value) {
		if (!isOpen())
			return;
		txt_log.append(text + "\n");
		progressBar.setSelection(value);
	}
}
