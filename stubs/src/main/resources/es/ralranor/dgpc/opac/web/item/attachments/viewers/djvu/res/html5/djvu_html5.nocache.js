/* Stand-in for the outside DjVu viewer, not part of this program: written from its callers.
 * Visor HTML5 de documentos DjVu, en su forma más simple: este navegador no decodifica DjVu, así
 * que el visor ofrece el documento para abrirlo con un programa de DjVu, tal cual o dentro de un
 * ZIP (JSZip y FileSaver). Lee la configuración que deja runDjvuApplet.js (window.djvuViewerConfig). */
(function () {
	var config = window.djvuViewerConfig;
	if (!config || !config.target) {
		return;
	}
	var url = config.corsProxy ? config.corsProxy + encodeURIComponent(config.documentUrl) : config.documentUrl;
	var name = decodeURIComponent(config.documentUrl.split('?')[0].split('/').pop()) || 'documento.djvu';

	function element(tag, text) {
		var e = document.createElement(tag);
		if (text) {
			e.appendChild(document.createTextNode(text));
		}
		return e;
	}

	function loadScript(src, done) {
		var script = element('script');
		script.src = src;
		script.onload = done;
		document.getElementsByTagName('head')[0].appendChild(script);
	}

	function saveAsZip() {
		loadScript(config.createZipScript, function () {
			loadScript(config.saveZipScript, function () {
				fetch(url).then(function (response) {
					if (!response.ok) {
						throw new Error(response.status + ' ' + response.statusText);
					}
					return response.arrayBuffer();
				}).then(function (content) {
					var zip = new JSZip();
					zip.file(name, content);
					return zip.generateAsync({ type: 'blob' });
				}).then(function (blob) {
					saveAs(blob, name.replace(/\.djvu?$/i, '') + '.zip');
				}).catch(function (error) {
					status.textContent = 'No se ha podido descargar el documento: ' + error.message;
				});
			});
		});
	}

	var box = element('div');
	box.className = 'djvuHtml5Viewer';
	box.appendChild(element('p', 'El documento ' + name + ' está en formato DjVu; ábralo con un visor de DjVu.'));
	var link = element('a', 'Descargar el documento');
	link.href = url;
	box.appendChild(link);
	box.appendChild(document.createTextNode(' '));
	var zipButton = element('button', 'Descargar en ZIP');
	zipButton.type = 'button';
	zipButton.onclick = saveAsZip;
	box.appendChild(zipButton);
	var status = element('p');
	box.appendChild(status);
	config.target.appendChild(box);
})();
