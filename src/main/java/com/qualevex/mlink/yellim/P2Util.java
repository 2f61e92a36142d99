/*
 * Checks for updates through the p2 provisioning agent and installs them, all in one blocking
 * call. It goes from this class's bundle to its context and then to the agent service. It stops
 * early with a console message when the agent or the running profile is absent. Otherwise it
 * resolves an update operation and runs its provisioning job synchronously with a null progress
 * monitor.
 */
package com.qualevex.mlink.yellim;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.engine.IProfileRegistry;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * 시작할 때 p2 로 업데이트를 확인하고 있으면 설치한다. p2 프로파일이 없는 설치(개발용 실행)는 건너뛴다.
 */
public class P2Util {

	public void doExecuteAndLoad() {
		Bundle bundle = FrameworkUtil.getBundle(P2Util.class);
		BundleContext context = bundle == null ? null : bundle.getBundleContext();
		// Each link can be null outside a running OSGi framework, so a null at any step leaves ref
		// null and skips the check.
		ServiceReference<IProvisioningAgent> ref = context == null ? null : context.getServiceReference(IProvisioningAgent.class);
		if (ref == null) {
			System.out.println("업데이트 확인 안 함: p2 에이전트가 없습니다.");
			return;
		}
		try {
			IProvisioningAgent agent = context.getService(ref);
			IProfileRegistry registry = (IProfileRegistry) agent.getService(IProfileRegistry.SERVICE_NAME);
			if (registry == null || registry.getProfile(IProfileRegistry.SELF) == null) {
				System.out.println("업데이트 확인 안 함: 이 설치에는 p2 프로파일이 없습니다.");
				return;
			}
			NullProgressMonitor monitor = new NullProgressMonitor();
			UpdateOperation operation = new UpdateOperation(new ProvisioningSession(agent));
			IStatus status = operation.resolveModal(monitor);
			if (status.getCode() == UpdateOperation.STATUS_NOTHING_TO_UPDATE) {
				System.out.println("업데이트 없음");
				return;
			}
			if (status.getSeverity() == IStatus.ERROR || status.getSeverity() == IStatus.CANCEL) {
				System.out.println("업데이트 확인 실패: " + status.getMessage());
				return;
			}
			ProvisioningJob job = operation.getProvisioningJob(monitor);
			// A null job means resolution produced no installable plan, and the resolution details
			// say why.
			if (job == null) {
				System.out.println("업데이트 설치 불가: " + operation.getResolutionDetails());
				return;
			}
			IStatus result = job.runModal(monitor);
			System.out.println("업데이트 설치: " + result.getMessage() + " (다음 실행부터 적용)");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released in finally so the service reference is returned even after an exception.
			context.ungetService(ref);
		}
	}
}
