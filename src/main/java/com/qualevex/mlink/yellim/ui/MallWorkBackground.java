package com.qualevex.mlink.yellim.ui;

import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 쇼핑몰 배경작업 : 대기열의 계정 목록으로 품단종/수정대기 상품 처리를 프로그램이 끝날 때까지 되풀이한다.
 */
public class MallWorkBackground extends Thread {
	private static MallWorkBackground instance = new MallWorkBackground();
	public static MallWorkBackground get() { return instance; }
	
	private MallWorkBackground() {
		super("MallWorkBackground");
		// 프로그램이 끝나면 함께 끝난다.
		setDaemon(true);
	}
	
	@Override
	public void run() {
		Map<String, Map<Integer, List<ShoppingmallDTO>>> mapList = null;
		
		while(true)
		{
			try
			{
				// 새로 들어온 작업이 있으면 가장 최근 것으로 바꾸고, 할 작업이 없으면 들어올 때까지 기다린다.
				Map<String, Map<Integer, List<ShoppingmallDTO>>> next = mapList == null ? MallWorkDataQueue.get().take() : MallWorkDataQueue.get().poll();
				while(next != null) {
					mapList = next;
					next = MallWorkDataQueue.get().poll();
				}
				
				openProgress();
				
				long started = System.currentTimeMillis();
				ShopMallStatusUpdate.get().ShopMallProductInfoSend(mapList);
				
				// 끝까지 처리하면 10초 쉰 뒤 즉시 다시 실행한다. 그보다 빨리 끝났으면 (유료 기능 기간 만료, 처리 오류)
				// 되풀이하지 않고 새 작업을 기다린다.
				if(System.currentTimeMillis() - started < 9 * 1000) mapList = null;
			}
			catch(InterruptedException e)
			{
				return;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				mapList = null;
			}
		}
	}
	
	/**
	 * 진행창이 닫혀 있으면 화면 스레드에서 열고, 그 창을 ShopMallStatusUpdate 의 부모창으로 넘긴다.
	 */
	private void openProgress() {
		Display.getDefault().syncExec(() -> {
			Shell shell = CommonProgressDialog.get().getShell();
			if(shell == null || shell.isDisposed()) {
				CommonProgressDialog.get().start("쇼핑몰 품단종 처리", 600, 400, false);
				shell = CommonProgressDialog.get().getShell();
			}
			ShopMallStatusUpdate.get().setShell(shell);
		});
	}
}
